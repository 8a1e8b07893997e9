/*
 * Provides typed access to the views of the content_inventory_position_details_by_serial layout:
 * two LinearLayouts, a RecyclerView and a TextView inside a RelativeLayout root. The inflate
 * overloads create the view tree and hand its root to bind, which callers can also use on a view
 * they inflated themselves. The private constructor is called only from bind. bind checks that all
 * four views exist and otherwise throws a NullPointerException naming the first missing id, so
 * each public field is non-null on any returned instance.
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

public final class ContentInventoryPositionDetailsBySerialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Separate from contentInventoryPositionDetailsBySerialTvAmount; bind requires both, so removing
   * either from the layout makes binding fail.
   */
  @NonNull
  public final LinearLayout contentInventoryPositionDetailsBySerialLlAmount;

  @NonNull
  public final LinearLayout contentInventoryPositionDetailsBySerialLlMainView;

  @NonNull
  public final RecyclerView contentInventoryPositionDetailsBySerialRvPositionSerials;

  @NonNull
  public final TextView contentInventoryPositionDetailsBySerialTvAmount;

  private ContentInventoryPositionDetailsBySerialBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentInventoryPositionDetailsBySerialLlAmount,
      @NonNull LinearLayout contentInventoryPositionDetailsBySerialLlMainView,
      @NonNull RecyclerView contentInventoryPositionDetailsBySerialRvPositionSerials,
      @NonNull TextView contentInventoryPositionDetailsBySerialTvAmount) {
    this.rootView = rootView;
    this.contentInventoryPositionDetailsBySerialLlAmount = contentInventoryPositionDetailsBySerialLlAmount;
    this.contentInventoryPositionDetailsBySerialLlMainView = contentInventoryPositionDetailsBySerialLlMainView;
    this.contentInventoryPositionDetailsBySerialRvPositionSerials = contentInventoryPositionDetailsBySerialRvPositionSerials;
    this.contentInventoryPositionDetailsBySerialTvAmount = contentInventoryPositionDetailsBySerialTvAmount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentInventoryPositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentInventoryPositionDetailsBySerialBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the parent contributes only layout
    // parameters. The view is added below when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_inventory_position_details_by_serial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentInventoryPositionDetailsBySerialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. id is set before
    // each search, so after a break it holds the id of the first missing view; for example, it
    // holds the RecyclerView id if both LinearLayouts were found but the RecyclerView was not.
    missingId: {
      id = R.id.content_inventory_position_details_by_serial_ll_amount;
      LinearLayout contentInventoryPositionDetailsBySerialLlAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsBySerialLlAmount == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_by_serial_ll_main_view;
      LinearLayout contentInventoryPositionDetailsBySerialLlMainView = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsBySerialLlMainView == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_by_serial_rv_position_serials;
      RecyclerView contentInventoryPositionDetailsBySerialRvPositionSerials = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsBySerialRvPositionSerials == null) {
        break missingId;
      }

      id = R.id.content_inventory_position_details_by_serial_tv_amount;
      TextView contentInventoryPositionDetailsBySerialTvAmount = ViewBindings.findChildViewById(rootView, id);
      if (contentInventoryPositionDetailsBySerialTvAmount == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ContentInventoryPositionDetailsBySerialBinding((RelativeLayout) rootView,
          contentInventoryPositionDetailsBySerialLlAmount, contentInventoryPositionDetailsBySerialLlMainView,
          contentInventoryPositionDetailsBySerialRvPositionSerials, contentInventoryPositionDetailsBySerialTvAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
