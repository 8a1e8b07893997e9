/*
 * Binds the content_inventory_position_details_by_lot layout to typed fields: a LinearLayout, a
 * RecyclerView and two TextViews under a RelativeLayout root. inflate builds the view tree and
 * passes its root to bind. bind may also be called directly on a view inflated elsewhere, and it
 * is the only path to the private constructor. A missing required view makes bind throw a
 * NullPointerException naming the first absent id, so a partially filled binding is never
 * returned.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class ContentInventoryPositionDetailsByLotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentInventoryPositionDetailsByLotLlMainView;

  @NonNull
  public final RecyclerView contentInventoryPositionDetailsByLotRvPositionDetails;

  @NonNull
  public final TextView contentInventoryPositionDetailsByLotTvAmount;

  /**
   * Its id uses the content_position_details_by_lot prefix rather than
   * content_inventory_position_details_by_lot, so the lookup in bind and the layout must both use
   * that exact name.
   */
  @NonNull
  public final TextView contentPositionDetailsByLotTvLotCounter;

  private ContentInventoryPositionDetailsByLotBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentInventoryPositionDetailsByLotLlMainView,
      @NonNull RecyclerView contentInventoryPositionDetailsByLotRvPositionDetails,
      @NonNull TextView contentInventoryPositionDetailsByLotTvAmount,
      @NonNull TextView contentPositionDetailsByLotTvLotCounter) {
    this.rootView = rootView;
    this.contentInventoryPositionDetailsByLotLlMainView = contentInventoryPositionDetailsByLotLlMainView;
    this.contentInventoryPositionDetailsByLotRvPositionDetails = contentInventoryPositionDetailsByLotRvPositionDetails;
    this.contentInventoryPositionDetailsByLotTvAmount = contentInventoryPositionDetailsByLotTvAmount;
    this.contentPositionDetailsByLotTvLotCounter = contentPositionDetailsByLotTvLotCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInventoryPositionDetailsByLotBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInventoryPositionDetailsByLotBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means the root is attached only when
    // asked, while a non-null parent still shapes its layout parameters. If attachToParent is true
    // and parent is null, the call fails at addView.
    View root = inflater.inflate(R.layout.content_inventory_position_details_by_lot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInventoryPositionDetailsByLotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null. Because id is reassigned before each
    // lookup, it identifies the missing view when control leaves the block.
    missingId: {
      id = R.id.content_inventory_position_details_by_lot_ll_main_view;
      LinearLayout contentInventoryPositionDetailsByLotLlMainView = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsByLotLlMainView == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_by_lot_rv_position_details;
      RecyclerView contentInventoryPositionDetailsByLotRvPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsByLotRvPositionDetails == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_by_lot_tv_amount;
      TextView contentInventoryPositionDetailsByLotTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsByLotTvAmount == null) {
        break missingId;
      }

      id = R.id.content_position_details_by_lot_tv_lot_counter;
      TextView contentPositionDetailsByLotTvLotCounter = ViewBindings.findChildViewById(rootView, id);
      if (contentPositionDetailsByLotTvLotCounter == null) {
        break missingId;
      }

      // All four views were found; the cast requires the layout root to be a RelativeLayout, or it
      // throws ClassCastException.
      return new ContentInventoryPositionDetailsByLotBinding((RelativeLayout) rootView,
          contentInventoryPositionDetailsByLotLlMainView, contentInventoryPositionDetailsByLotRvPositionDetails,
          contentInventoryPositionDetailsByLotTvAmount, contentPositionDetailsByLotTvLotCounter);
    }
    // Converts the id into its resource name so the exception message is readable rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
