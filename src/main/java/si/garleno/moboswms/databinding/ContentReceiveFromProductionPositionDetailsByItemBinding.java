/*
 * Wraps one inflated instance of the content_receive_from_production_position_details_by_item
 * layout and exposes its RelativeLayout root plus nine child views as final fields. Either inflate
 * overload builds the view tree from that layout resource and hands it to bind. Bind finds every
 * child by its R.id, stops at the first one that is absent, and only then calls the private
 * constructor. Nothing is mutated after construction, so one binding belongs to exactly one
 * inflated tree and its fields can be read directly.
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
 * Implements ViewBinding and meets its getRoot contract with the narrower RelativeLayout return
 * type.
 */
public final class ContentReceiveFromProductionPositionDetailsByItemBinding implements ViewBinding {
  /**
   * Outer view of the layout; kept private and reached through getRoot, while the child views
   * below are public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentReceiveFromProductionPositionDetailsByItemControl;

  @NonNull
  public final ImageButton contentReceiveFromProductionPositionDetailsByItemIbAdd;

  @NonNull
  public final ImageButton contentReceiveFromProductionPositionDetailsByItemIbRemove;

  @NonNull
  public final LinearLayout contentReceiveFromProductionPositionDetailsByItemLlAmount;

  /**
   * Only the reference is held; nothing here sets an adapter or layout manager, so the caller
   * attaches those.
   */
  @NonNull
  public final RecyclerView contentReceiveFromProductionPositionDetailsByItemRvSsccDetails;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsByItemTvAmount;

  /**
   * Bind assigns the found view to a local of this type, so a view of another class at that id
   * raises ClassCastException there rather than the missing-view error.
   */
  @NonNull
  public final ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsByItemTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsByItemTvAmount2;

  @NonNull
  public final TextView contentReceiveFromProductionPositionDetailsByItemTvAmountCounter;

  /**
   * Private, so bind is the only way an instance is created; it stores the references without null
   * checks of its own and relies on bind having already rejected nulls.
   */
  private ContentReceiveFromProductionPositionDetailsByItemBinding(
      @NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentReceiveFromProductionPositionDetailsByItemControl,
      @NonNull ImageButton contentReceiveFromProductionPositionDetailsByItemIbAdd,
      @NonNull ImageButton contentReceiveFromProductionPositionDetailsByItemIbRemove,
      @NonNull LinearLayout contentReceiveFromProductionPositionDetailsByItemLlAmount,
      @NonNull RecyclerView contentReceiveFromProductionPositionDetailsByItemRvSsccDetails,
      @NonNull TextView contentReceiveFromProductionPositionDetailsByItemTvAmount,
      @NonNull ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsByItemTvAmount1,
      @NonNull ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsByItemTvAmount2,
      @NonNull TextView contentReceiveFromProductionPositionDetailsByItemTvAmountCounter) {
    this.rootView = rootView;
    this.contentReceiveFromProductionPositionDetailsByItemControl = contentReceiveFromProductionPositionDetailsByItemControl;
    this.contentReceiveFromProductionPositionDetailsByItemIbAdd = contentReceiveFromProductionPositionDetailsByItemIbAdd;
    this.contentReceiveFromProductionPositionDetailsByItemIbRemove = contentReceiveFromProductionPositionDetailsByItemIbRemove;
    this.contentReceiveFromProductionPositionDetailsByItemLlAmount = contentReceiveFromProductionPositionDetailsByItemLlAmount;
    this.contentReceiveFromProductionPositionDetailsByItemRvSsccDetails = contentReceiveFromProductionPositionDetailsByItemRvSsccDetails;
    this.contentReceiveFromProductionPositionDetailsByItemTvAmount = contentReceiveFromProductionPositionDetailsByItemTvAmount;
    this.contentReceiveFromProductionPositionDetailsByItemTvAmount1 = contentReceiveFromProductionPositionDetailsByItemTvAmount1;
    this.contentReceiveFromProductionPositionDetailsByItemTvAmount2 = contentReceiveFromProductionPositionDetailsByItemTvAmount2;
    this.contentReceiveFromProductionPositionDetailsByItemTvAmountCounter = contentReceiveFromProductionPositionDetailsByItemTvAmountCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes from the XML are
   * not turned into LayoutParams, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ContentReceiveFromProductionPositionDetailsByItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReceiveFromProductionPositionDetailsByItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed to the inflater even when the caller asked to attach, so the parent only
    // supplies LayoutParams and the call returns the layout's own root rather than the parent;
    // attaching happens next through addView.
    View root = inflater.inflate(R.layout.content_receive_from_production_position_details_by_item, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, since it is cast only after every child is found; a wrong
   * root type therefore fails with ClassCastException once all the lookups pass.
   */
  @NonNull
  public static ContentReceiveFromProductionPositionDetailsByItemBinding bind(
      @NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The labelled block acts as a jump: each break skips the return and lands on the error path,
    // with id still holding the identifier just tried. Example: if both ib_add and ib_remove are
    // absent, the break after the ib_add lookup fires first, so the message names ib_add.
    missingId: {
      id = R.id.content_receive_from_production_position_details_by_item_control;
      LinearLayout contentReceiveFromProductionPositionDetailsByItemControl = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsByItemControl == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_item_ib_add;
      ImageButton contentReceiveFromProductionPositionDetailsByItemIbAdd = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsByItemIbAdd == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_item_ib_remove;
      ImageButton contentReceiveFromProductionPositionDetailsByItemIbRemove = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsByItemIbRemove == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_item_ll_amount;
      LinearLayout contentReceiveFromProductionPositionDetailsByItemLlAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsByItemLlAmount == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_item_rv_sscc_details;
      RecyclerView contentReceiveFromProductionPositionDetailsByItemRvSsccDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsByItemRvSsccDetails == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_item_tv_amount;
      TextView contentReceiveFromProductionPositionDetailsByItemTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsByItemTvAmount == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_item_tv_amount1;
      ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsByItemTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsByItemTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_item_tv_amount2;
      ImageButtonWithColorCheck contentReceiveFromProductionPositionDetailsByItemTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsByItemTvAmount2 == null) {
        break missingId;
      }

      id = R.id.content_receive_from_production_position_details_by_item_tv_amount_counter;
      TextView contentReceiveFromProductionPositionDetailsByItemTvAmountCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentReceiveFromProductionPositionDetailsByItemTvAmountCounter == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. Argument order must match the
      // constructor, because pairs share a type (two LinearLayouts, two ImageButtons, two
      // TextViews, two ImageButtonWithColorCheck) and a swap would still compile.
      return new ContentReceiveFromProductionPositionDetailsByItemBinding((RelativeLayout) rootView,
          contentReceiveFromProductionPositionDetailsByItemControl,
          contentReceiveFromProductionPositionDetailsByItemIbAdd,
          contentReceiveFromProductionPositionDetailsByItemIbRemove,
          contentReceiveFromProductionPositionDetailsByItemLlAmount,
          contentReceiveFromProductionPositionDetailsByItemRvSsccDetails,
          contentReceiveFromProductionPositionDetailsByItemTvAmount,
          contentReceiveFromProductionPositionDetailsByItemTvAmount1,
          contentReceiveFromProductionPositionDetailsByItemTvAmount2,
          contentReceiveFromProductionPositionDetailsByItemTvAmountCounter);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
