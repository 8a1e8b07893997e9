/*
 * Binds the receive-picking position-details-by-item layout: a RelativeLayout root holding two
 * LinearLayouts, two ImageButtons, a RecyclerView, two TextViews and two ImageButtonWithColorCheck
 * views. Callers either inflate the layout, optionally attaching it to a container, or pass an
 * already inflated tree to bind; both routes end in the same nine ordered lookups. Every field is
 * final and non-null once an instance exists, because bind throws before construction if any view
 * is absent. The object holds nothing but these references.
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

public final class ContentReceivePickingPositionDetailsByItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentReceivePickingPositionDetailsByItemControl;

  @NonNull
  public final ImageButton contentReceivePickingPositionDetailsByItemIbAdd;

  @NonNull
  public final ImageButton contentReceivePickingPositionDetailsByItemIbRemove;

  @NonNull
  public final LinearLayout contentReceivePickingPositionDetailsByItemLlAmount;

  @NonNull
  public final RecyclerView contentReceivePickingPositionDetailsByItemRvSsccDetails;

  @NonNull
  public final TextView contentReceivePickingPositionDetailsByItemTvAmount;

  /**
   * Declared as ImageButtonWithColorCheck despite the Tv in its name, so callers must use that
   * type's API rather than treat it as a TextView; the same holds for the next field.
   */
  @NonNull
  public final ImageButtonWithColorCheck contentReceivePickingPositionDetailsByItemTvAmount1;

  @NonNull
  public final ImageButtonWithColorCheck contentReceivePickingPositionDetailsByItemTvAmount2;

  @NonNull
  public final TextView contentReceivePickingPositionDetailsByItemTvAmountCounter;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ContentReceivePickingPositionDetailsByItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentReceivePickingPositionDetailsByItemControl,
      @NonNull ImageButton contentReceivePickingPositionDetailsByItemIbAdd,
      @NonNull ImageButton contentReceivePickingPositionDetailsByItemIbRemove,
      @NonNull LinearLayout contentReceivePickingPositionDetailsByItemLlAmount,
      @NonNull RecyclerView contentReceivePickingPositionDetailsByItemRvSsccDetails,
      @NonNull TextView contentReceivePickingPositionDetailsByItemTvAmount,
      @NonNull ImageButtonWithColorCheck contentReceivePickingPositionDetailsByItemTvAmount1,
      @NonNull ImageButtonWithColorCheck contentReceivePickingPositionDetailsByItemTvAmount2,
      @NonNull TextView contentReceivePickingPositionDetailsByItemTvAmountCounter) {
    this.rootView = rootView;
    this.contentReceivePickingPositionDetailsByItemControl = contentReceivePickingPositionDetailsByItemControl;
    this.contentReceivePickingPositionDetailsByItemIbAdd = contentReceivePickingPositionDetailsByItemIbAdd;
    this.contentReceivePickingPositionDetailsByItemIbRemove = contentReceivePickingPositionDetailsByItemIbRemove;
    this.contentReceivePickingPositionDetailsByItemLlAmount = contentReceivePickingPositionDetailsByItemLlAmount;
    this.contentReceivePickingPositionDetailsByItemRvSsccDetails = contentReceivePickingPositionDetailsByItemRvSsccDetails;
    this.contentReceivePickingPositionDetailsByItemTvAmount = contentReceivePickingPositionDetailsByItemTvAmount;
    this.contentReceivePickingPositionDetailsByItemTvAmount1 = contentReceivePickingPositionDetailsByItemTvAmount1;
    this.contentReceivePickingPositionDetailsByItemTvAmount2 = contentReceivePickingPositionDetailsByItemTvAmount2;
    this.contentReceivePickingPositionDetailsByItemTvAmountCounter = contentReceivePickingPositionDetailsByItemTvAmountCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReceivePickingPositionDetailsByItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReceivePickingPositionDetailsByItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params; attaching is
    // done by hand below. With attachToParent true, parent must be non-null since addView is
    // called on it.
    View root = inflater.inflate(R.layout.content_receive_picking_position_details_by_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so any missing view is reported only once the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ContentReceivePickingPositionDetailsByItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // falling through to the throw below. Because id is assigned before every lookup, it always
    // names the view being sought.
    missingId: {
      // Lookup order decides which ID the exception names: if both ib_add and tv_amount_counter
      // were absent, the search stops at ib_add and that is the one reported.
      id = R.id.content_receive_picking_position_details_by_item_control;
      LinearLayout contentReceivePickingPositionDetailsByItemControl = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsByItemControl == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_position_details_by_item_ib_add;
      ImageButton contentReceivePickingPositionDetailsByItemIbAdd = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsByItemIbAdd == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_position_details_by_item_ib_remove;
      ImageButton contentReceivePickingPositionDetailsByItemIbRemove = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsByItemIbRemove == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_position_details_by_item_ll_amount;
      LinearLayout contentReceivePickingPositionDetailsByItemLlAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsByItemLlAmount == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_position_details_by_item_rv_sscc_details;
      RecyclerView contentReceivePickingPositionDetailsByItemRvSsccDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsByItemRvSsccDetails == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_position_details_by_item_tv_amount;
      TextView contentReceivePickingPositionDetailsByItemTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsByItemTvAmount == null) {
        break missingId;
      }

      // The generic lookup's result is cast to ImageButtonWithColorCheck on assignment, so a view
      // of another class under this ID throws ClassCastException here rather than taking the
      // missing-view path.
      id = R.id.content_receive_picking_position_details_by_item_tv_amount1;
      ImageButtonWithColorCheck contentReceivePickingPositionDetailsByItemTvAmount1 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsByItemTvAmount1 == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_position_details_by_item_tv_amount2;
      ImageButtonWithColorCheck contentReceivePickingPositionDetailsByItemTvAmount2 = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsByItemTvAmount2 == null) {
        break missingId;
      }

      id = R.id.content_receive_picking_position_details_by_item_tv_amount_counter;
      TextView contentReceivePickingPositionDetailsByItemTvAmountCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentReceivePickingPositionDetailsByItemTvAmountCounter == null) {
        break missingId;
      }

      // Only reached when all nine lookups returned views; the cast then requires the layout root
      // to be a RelativeLayout, otherwise a ClassCastException is thrown.
      return new ContentReceivePickingPositionDetailsByItemBinding((RelativeLayout) rootView,
          contentReceivePickingPositionDetailsByItemControl,
          contentReceivePickingPositionDetailsByItemIbAdd,
          contentReceivePickingPositionDetailsByItemIbRemove,
          contentReceivePickingPositionDetailsByItemLlAmount,
          contentReceivePickingPositionDetailsByItemRvSsccDetails,
          contentReceivePickingPositionDetailsByItemTvAmount,
          contentReceivePickingPositionDetailsByItemTvAmount1,
          contentReceivePickingPositionDetailsByItemTvAmount2,
          contentReceivePickingPositionDetailsByItemTvAmountCounter);
    }
    // id here is the last ID tried, the one whose lookup returned null; getResourceName converts
    // it to its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
