/*
 * Holds typed references to the views of the alert_box_inventory_position_history layout: a
 * RecyclerView and three TextViews inside a CardView root. The inflate methods inflate that layout
 * and then call bind, which can also be used on a view inflated elsewhere. bind checks the
 * children in a fixed order and throws on the first missing one, so a constructed instance has
 * every field set.
 */
package si.garleno.moboswms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garleno.moboswms.R;

public final class AlertBoxInventoryPositionHistoryBinding implements ViewBinding {
  /**
   * Same object as alertBoxInventoryPositionHistoryLlRoot; both come from the one cast in bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView alertBoxInventoryPositionHistoryLlRoot;

  @NonNull
  public final RecyclerView rvInventoryHistory;

  @NonNull
  public final TextView tvLocationCode;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvSumAmount;

  private AlertBoxInventoryPositionHistoryBinding(@NonNull CardView rootView,
      @NonNull CardView alertBoxInventoryPositionHistoryLlRoot,
      @NonNull RecyclerView rvInventoryHistory, @NonNull TextView tvLocationCode,
      @NonNull TextView tvProductCode, @NonNull TextView tvSumAmount) {
    this.rootView = rootView;
    this.alertBoxInventoryPositionHistoryLlRoot = alertBoxInventoryPositionHistoryLlRoot;
    this.rvInventoryHistory = rvInventoryHistory;
    this.tvLocationCode = tvLocationCode;
    this.tvProductCode = tvProductCode;
    this.tvSumAmount = tvSumAmount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBoxInventoryPositionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertBoxInventoryPositionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so the value bound below is the inflated card
    // itself; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.alert_box_inventory_position_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertBoxInventoryPositionHistoryBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any missing-view check.
      CardView alertBoxInventoryPositionHistoryLlRoot = (CardView) rootView;

      // Lookups run in the order listed; the first null breaks out with id still set to that
      // view's id, and the remaining ids are never looked up.
      id = R.id.rv_inventory_history;
      RecyclerView rvInventoryHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvInventoryHistory == null) {
        break missingId;
      }

      id = R.id.tv_location_code;
      TextView tvLocationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationCode == null) {
        break missingId;
      }

      id = R.id.tv_product_code;
      TextView tvProductCode = ViewBindings.findChildViewById(rootView, id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tv_sum_amount;
      TextView tvSumAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSumAmount == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new AlertBoxInventoryPositionHistoryBinding((CardView) rootView,
          alertBoxInventoryPositionHistoryLlRoot, rvInventoryHistory, tvLocationCode, tvProductCode,
          tvSumAmount);
    }
    // The missing id is turned into its resource name for the message, for example
    // package:id/tv_sum_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
